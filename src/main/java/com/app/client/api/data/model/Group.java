package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

public final class Group extends com.c.b.a_2  {
  public Item group;

  public Group() {
    group = new Item();
  }

  /**
   * Case 1 has no return of its own; it leaves the switch and reaches return true.
   */
  public boolean a(h input, int i) throws IOException {
      switch(i) {
      default:
        return false;

      case 1:
        List list = input.e(i);
        // Each element replaces group, so the last Item wins. An empty list keeps the
        // constructor's Item.
        for(int index = 0; index < list.size(); index++) {
          byte bytes[] = (byte[])list.get(index);
          Item item = new Item();
          h nested = new h(bytes, this.j);
          // read fields of the nested message until one is not handled
          for(boolean more = true; more;) {
              more = item.a(nested, nested.a());
          }
          group = item;
        }
      }
      return true;
    }

  public int a() {
    int i = 0;
    if(group != null)
      i += e.b(1, group.a());
    return i;
  }

  public void a(k output) throws IOException {

              // output.a() runs whether or not group is null.
              if(group != null)
    {
      output.b(1, group.a());
      group.a(output);
    }
          output.a();
  }
}
