package com.qq.e.base;

/** Marks an activity that may host the pop-up and in-app ad containers. */
public interface IInApp {
}
