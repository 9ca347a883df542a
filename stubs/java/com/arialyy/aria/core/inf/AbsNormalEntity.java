/* Stand-in for Aria 3.x AbsNormalEntity (not served): a single-file record. */
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity extends AbsEntity {
}
