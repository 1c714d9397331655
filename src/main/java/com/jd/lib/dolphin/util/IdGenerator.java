package com.jd.lib.dolphin.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out view id offsets. Each call reserves a block of 1000 ids, so position plus offset
 * stays unique within a group of up to 1000 children.
 */
public final class IdGenerator {

    private static final int BLOCK = 1000;
    private static final AtomicInteger next = new AtomicInteger(BLOCK);

    private IdGenerator() {
    }

    public static int generate() {
        return next.getAndAdd(BLOCK);
    }
}
