/*
 * Gives tests one string of logged engine calls, one per line.
 */
package com.brinolor.RealFishing;

/** Reads back the calls that the engine stand-in (stubs/engine.c) received since the last take. */
class EngineLog
{
	static native String take();
}
