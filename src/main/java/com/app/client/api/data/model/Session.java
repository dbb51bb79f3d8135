package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds a Node under field 1 and title under field 2.
 */
public final class Session extends com.c.b.a_2  {

  public Node node;
  public String title;

  public Session() {
    node = new Node();
    title = null;
  }

public boolean a(h input, int i) throws IOException {
  switch(i)
  {
  default:
    return false;

  case 1:
    List list = input.e(i);
    for(int index = 0; index < list.size(); index++) {
      byte bytes[] = (byte[])list.get(index);
      // This local node shadows the field, which is why the assignment below uses this.node.
      Node node = new Node();
      h nested = new h(bytes, this.j);
      // read fields of the nested message until one is not handled
      for(boolean more = true; more;)
        more = node.a(nested, nested.a());

      // Each element replaces the field, so only the last Node is kept.
      this.node = node;
    }

    return true;

  case 2:
    // Falls through to return true.
    title = input.b(i);
  }
  return true;
}

public int a()
{
  int i = 0;
  if(node != null)
    i += e.b(1, node.a());
  if(title != null)
    i += e.a(2, title);
  return i;
}

public void a(k output) throws IOException {
  if(node != null) {
    output.b(1, node.a());
    node.a(output);
  }
  if(title != null)
    output.a(2, title);
  output.a();
}
}
