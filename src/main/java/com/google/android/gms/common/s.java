/*
 * Passes its byte array up to ck and overrides b to return what k.a produces.
 */
package com.google.android.gms.common;

final class s extends ck {

  s(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return k.a("");
  }
}
