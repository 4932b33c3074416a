package com.qq.e.base;

/**
 * Marks the activities whose time on screen the event-report engine counts as page time.
 */
public interface IBase {
}
