/*
 * Serves a GIF frame decoder's bitmap and array requests from shared pools: bitmaps always come
 * from and return to bitmapPool, while arrays use arrayPool only when one was supplied.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Adapts a {@link ReusableBitmapPool} and a {@link ReusableArrayPool} to a {@link
 * GifFrameDecoder.FrameBufferProvider}.
 */
public final class BitmapArrayPoolAdapter implements GifFrameDecoder.FrameBufferProvider {
  public final ReusableBitmapPool bitmapPool;
  public final ReusableArrayPool arrayPool;

  public BitmapArrayPoolAdapter(ReusableBitmapPool bitmapPool, ReusableArrayPool arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @Override
  public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
    return bitmapPool.obtain(width, height, config);
  }

  @Override
  public int[] getIntArray(int size) {
    // With no array pool, every request allocates a fresh array of exactly size elements.
    if (arrayPool == null) {
      return new int[size];
    } else {
      return arrayPool.get(size, int[].class);
    }
  }

  @Override
  public void putBitmap(Bitmap bitmap) {
    bitmapPool.put(bitmap);
  }

  @Override
  public void putByteArray(byte[] bytes) {
    // Without a pool the returned array is simply dropped to the garbage collector, so get and put
    // calls stay paired either way.
    if (arrayPool == null) {
      return;
    }
    arrayPool.put(bytes);
  }

  @Override
  public byte[] getByteArray(int size) {
    if (arrayPool == null) {
      return new byte[size];
    } else {
      return arrayPool.get(size, byte[].class);
    }
  }

  @Override
  public void putIntArray(int[] bytes) {
    if (arrayPool == null) {
      return;
    }
    arrayPool.put(bytes);
  }
}
