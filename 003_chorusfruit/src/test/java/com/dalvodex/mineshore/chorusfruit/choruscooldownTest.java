package com.dalvodex.mineshore.chorusfruit;

import com.dalvodex.mineshore.cooldownTest;

/**
 * 001's teleport and chorusreload tests, run on this part's plugin.
 */
public class choruscooldownTest extends cooldownTest {
}
