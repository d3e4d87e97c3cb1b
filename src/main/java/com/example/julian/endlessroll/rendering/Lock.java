package com.example.julian.endlessroll.rendering;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Guards a list that the GL thread draws while the UI thread changes it.
 */
public class Lock
{
	private final ReentrantLock lock = new ReentrantLock();

	public void lock()
	{
		lock.lock();
	}

	public void unlock()
	{
		lock.unlock();
	}
}
