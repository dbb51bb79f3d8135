package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds a Node scope under field 1 and the strings key and value under fields 2 and 3.
 */
public final class Request extends com.c.b.a_2  {

  public Node scope;
  public String key;
  public String value;

  public Request() {
    scope = new Node();
    key = null;
    value = null;
  }

  public boolean a(h input, int i) throws IOException {
    switch(i) {
    default:
      return false;

    case 1:
      List list = input.e(i);

      // Only the last element ends up in scope. With no elements, the constructor's Node stays.
      for(int index = 0; index < list.size(); index++) {
        byte bytes[] = (byte[])list.get(index);
        Node node = new Node();
        h nested = new h(bytes, this.j);
        // read fields of the nested message until one is not handled
        boolean more = true;
        while(more)
          more = node.a(nested, nested.a());
        scope = node;
      }

      return true;

    case 2:
      // If field 2 or 3 appears again, the later string overwrites the earlier one.
      key = input.b(i);
      return true;

    case 3:
      value = input.b(i);
      return true;
    }
  }

 /**
  * Null strings add nothing here and are also skipped in a(k), so both methods cover the same
  * fields.
  */
 public int a() {
    int i = 0;
    if(scope != null)
      i += e.b(1, scope.a());
    if(key != null)
      i += e.a(2, key);
    if(value != null)
      i += e.a(3, value);
    return i;
  }

  public void a(k output) throws IOException {
    if(scope != null) {
      output.b(1, scope.a());
      scope.a(output);
    }
    if(key != null)
      output.a(2, key);
    if(value != null)
      output.a(3, value);
    output.a();
  }
  
}
