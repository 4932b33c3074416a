/*
 * Provides a DigestUtil implementation, marked with ServiceImpl, that adds no members.
 */
package app.service;

import com.razerdp.annotations.modules.ServiceImpl;

import ads.core.utils.app.DigestUtil;

@ServiceImpl
public class EmptyHolder implements DigestUtil {

}
