package com.garlevik.qqj;

/** Where a loaded image goes. */
public interface ImageAware {
}
