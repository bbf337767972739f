// Stand-in for Fresco's NativeMemoryChunk (memory-type-native): the bytes live in a ByteBuffer on the
// Java heap instead of native memory, so the default pipeline runs without the imagepipeline library.
package com.facebook.imagepipeline.memory;

import java.io.Closeable;
import java.nio.ByteBuffer;

public class NativeMemoryChunk implements MemoryChunk, Closeable {
    private ByteBuffer mBuffer;
    private final int mSize;

    public NativeMemoryChunk(int size) {
        mBuffer = ByteBuffer.allocate(size);
        mSize = size;
    }

    @Override
    public synchronized void close() {
        mBuffer = null;
    }

    @Override
    public synchronized boolean isClosed() {
        return mBuffer == null;
    }

    @Override
    public int getSize() {
        return mSize;
    }

    @Override
    public synchronized int write(int memoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        int actualCount = MemoryChunkUtil.adjustByteCount(memoryOffset, count, mSize);
        MemoryChunkUtil.checkBounds(memoryOffset, byteArray.length, byteArrayOffset, actualCount, mSize);
        System.arraycopy(byteArray, byteArrayOffset, mBuffer.array(), memoryOffset, actualCount);
        return actualCount;
    }

    @Override
    public synchronized int read(int memoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        int actualCount = MemoryChunkUtil.adjustByteCount(memoryOffset, count, mSize);
        MemoryChunkUtil.checkBounds(memoryOffset, byteArray.length, byteArrayOffset, actualCount, mSize);
        System.arraycopy(mBuffer.array(), memoryOffset, byteArray, byteArrayOffset, actualCount);
        return actualCount;
    }

    @Override
    public synchronized byte read(int offset) {
        return mBuffer.get(offset);
    }

    @Override
    public void copy(int offset, MemoryChunk other, int otherOffset, int count) {
        MemoryChunkUtil.checkBounds(offset, other.getSize(), otherOffset, count, mSize);
        System.arraycopy(mBuffer.array(), offset, other.getByteBuffer().array(), otherOffset, count);
    }

    /**
     * Always throws here, unlike Fresco, whose chunk returns the address of its native memory.
     */
    @Override
    public long getNativePtr() {
        throw new UnsupportedOperationException("NativeMemoryChunk keeps its bytes on the Java heap");
    }

    /**
     * Returns the heap buffer here, where Fresco's native chunk returns null.
     */
    @Override
    public synchronized ByteBuffer getByteBuffer() {
        return mBuffer;
    }

    @Override
    public long getUniqueId() {
        return System.identityHashCode(this);
    }
}
