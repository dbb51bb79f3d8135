package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;

/**
 * Holds three optional strings under fields 1 to 3. A null string is neither counted nor written.
 */
public final class Label extends com.c.b.a_2 {

  public String alias;
  public String title;
  public String path;

  public Label() {
    alias = null;
    title = null;
    path = null;
  }

public boolean a(h input, int i) throws IOException {
  switch(i) {
  default:
    return false;

  case 1:
    alias = input.b(i);
      return true;

  case 2:
    title = input.b(i);
      return true;

  case 3:
    // Falls through to return true.
    path = input.b(i);
  }
  return true;
}

/**
 * With all three fields null this returns 0.
 */
public int a() {
  int i = 0;

  if(alias != null)
    i += e.a(1, alias);
  if(title != null)
    i += e.a(2, title);
  if(path != null)
    i += e.a(3, path);
  return i;
}

public void a(k output) throws IOException {
  if(alias != null)
    output.a(1, alias);
  if(title != null)
    output.a(2, title);
  if(path != null)
    output.a(3, path);
  output.a();
}
}
