package com.app.client.api.data.model;

import com.c.b.b;
import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds a Node under field 1 and a b value under field 2. Any other tag makes a(h, int) return
 * false, which stops the caller's read loop.
 */
public final class Frame extends com.c.b.a_2  {
  public Node head = new Node();
  public b body = null;

  public Frame() {
  }

  public boolean a(h input, int i) throws IOException {
    switch(i) {
    default:
      return false;

    case 1:
      List list = input.e(i);
      // Every element is parsed, but each new Node replaces head, so only the last one is kept. An
      // empty list leaves the constructor's Node in place.
      for(int index = 0; index < list.size(); index++){
        byte bytes[] = (byte[])list.get(index);
        Node node = new Node();
        h nested = new h(bytes, this.j);
        // read fields of the nested message until one is not handled
        boolean more = true;
        while(more) {
          more = node.a(nested, nested.a());
        }
        head = node;
      }
      return true;

    case 2:
      body = input.d(i);
      return true;
    }
  }

public int a() {
int i = 0;
if(head != null)
i += e.b(1, head.a());
if(body != null)
i += e.a(2, body);
return i;
}

/**
 * head is written only when non-null. output.a() runs even when no field was written.
 */
public void a(k output) throws IOException {
    if(head != null) {
        output.b(1, head.a());
        head.a(output);
    }
    if(body != null)
    output.a(2, body);
    output.a();
}
}
