/*
 * Built like s: the constructor forwards bytes to ck, and b returns k.a's result.
 */
package com.google.android.gms.common;

final class t extends ck {

  t(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return k.a("");
  }
}
