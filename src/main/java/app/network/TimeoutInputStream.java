/*
 * A buffered stream that caps how many bytes may be read and fails reads once a deadline passes.
 * wrap sets the limit and setTimeout sets the deadline. The overridden read enforces both on every
 * call. readAllToByteBuffer drains the stream through read(byte[]), which reaches that override,
 * so both checks apply there too.
 */
package app.network;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import org.jsoup.helper.Validate;

/**
 * {@link BufferedInputStream} with optional read size limit and read timeout.
 */
public final class TimeoutInputStream extends BufferedInputStream {

	/**
	 * A value of 0 means no deadline. isTimedOut compares the nanoTime elapsed since startTime
	 * against it.
	 */
	private long timeoutNanos = 0;
	private long startTime;
	private final boolean limited;
	private final int limit;
	private int remaining;

	private TimeoutInputStream (InputStream in, int bufferSize, int limit) {
		super(in, bufferSize);
		// A limit of 0 means unlimited.
		Validate.isTrue(limit >= 0);
		this.limit = limit;
		this.remaining = limit;
		this.limited = limit != 0;
		this.startTime = System.nanoTime();
	}

	private boolean isTimedOut () {
		return timeoutNanos != 0 && System.nanoTime() - startTime > timeoutNanos;
	}

	/**
	 * Returns the given stream if it is already a TimeoutInputStream. Otherwise creates a new
	 * TimeoutInputStream instance wrapping it.
	 *
	 * @param buffered InputStream
	 * @param bufferSize for new instance
	 * @param limit for new instance, 0 for unlimited
	 * @return instance
	 */
	public static TimeoutInputStream wrap (InputStream buffered, int bufferSize, int limit) {
		return buffered instanceof TimeoutInputStream ? ((TimeoutInputStream) buffered) : new TimeoutInputStream(buffered, bufferSize, limit);
	}

	public ByteBuffer readAllToByteBuffer (int maxSize) throws IOException {
		Validate.isTrue(maxSize >= 0, "maxSize must be 0 (unlimited) or larger");
		boolean isLimited = maxSize > 0;
		// The buffer holds at most 0x8000 (32768) bytes, and a smaller maxSize shrinks it. For
		// example, a maxSize of 1000 gives a 1000-byte buffer.
		final int bufferLen = isLimited && (maxSize < 0x8000) ? maxSize : 0x8000;
		final byte[] buf = new byte[bufferLen];
		ByteArrayOutputStream all = new ByteArrayOutputStream (bufferLen);
		for (int len; (len = read(buf)) != -1;) {
			if (isLimited) {
				// maxSize counts down the bytes still allowed. For example, with a maxSize of
				// 40000, a first read of 32768 leaves 7232. If the next read returns 10000, only
				// 7232 of those bytes are kept and reading stops at exactly 40000.
				if (len >= maxSize) {
					all.write(buf, 0, maxSize);
					break;
				}
				else {
					maxSize -= len;
				}
			}
			all.write(buf, 0, len);
		}
		return ByteBuffer.wrap(all.toByteArray());
	}

	public TimeoutInputStream setTimeout (final long startTime, final long timeoutMills) {
		this.startTime = startTime;
		// Converts milliseconds to nanoseconds to match System.nanoTime().
		timeoutNanos = timeoutMills * 1_000_000;
		return this;
	}

	private boolean interrupted;
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// Once interrupted or out of budget, the stream keeps reporting end of stream.
		if (interrupted || (limited && remaining <= 0)) {
			return -1;
		}
		// Thread.interrupted() clears the thread's flag, so the interrupted field keeps the state
		// for later calls.
		if (Thread.interrupted()) {
			interrupted = true;
			return -1;
		}
		if (isTimedOut()) {
			throw new SocketTimeoutException("Read timeout");
		}
		// Clamps the request so the total read never passes the limit.
		if (limited && len > remaining) {
			len = remaining;
		}
		try {
			int avail = super.read(b, off, len);
			remaining -= avail;
			return avail;
		}
		catch (SocketTimeoutException ste) {
			return 0;
		}
	}

	@Override
	public void reset () throws IOException {
		super.reset();
		remaining = limit - markpos;
	}
}
