package com.dalvodex.mineshore;

/**
 * 001's teleport and chorusreload tests, run on this part's plugin.
 */
public class mineshoreTest extends cooldownTest {
}
