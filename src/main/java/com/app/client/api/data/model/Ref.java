package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Node under field 1. Any other tag returns false.
 */
public final class Ref extends com.c.b.a_2  {

  public Node node;

  public Ref() {
    node = new Node();
  }

  public boolean a(h input, int i) throws IOException
{
switch(i) {
default:
  return false;

case 1:
List list = input.e(i);
for(int index = 0; index < list.size(); index++)
{
  byte bytes[] = (byte[])list.get(index);
  // node1 keeps the field node from being shadowed until the assignment below.
  Node node1 = new Node();
  h nested = new h(bytes, this.j);
  // read fields of the nested message until one is not handled
  boolean more;
   do more = node1.a(nested, nested.a());
   while(more);
   // The last element wins. An empty list keeps the constructor's Node.
   node = node1;
  }

  return true;
}
}

  public int a() {
    int i = 0;
    if(node != null)
      i += e.b(1, node.a());
    return i;
  }

  public void a(k output) throws IOException {
    if(node != null)
    {
      output.b(1, node.a());
      node.a(output);
    }
    output.a();
  }
}
