package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.f;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a Node under field 1 and a list of strings under field 2.
 */
public final class Tags extends com.c.b.a_2
{
  public Node node;
  public List tags;

  public Tags()
  {
    node = new Node();
    tags = new ArrayList();
  }

 public boolean a(h input, int i)
  throws IOException
{
	switch(i)
	{
	default:
		return false;

	case 1:
		List list = input.e(i);
		for(int index = 0; index < list.size(); index++)
		{
			byte bytes[] = (byte[])list.get(index);
			Node node1 = new Node();
      h nested = new h(bytes, this.j);
      // read fields of the nested message until one is not handled
      boolean more;
      do more = node1.a(nested, nested.a());
      while(more);
      // Each element replaces node, so the last one wins.
      node = node1;
		}

		return true;

	case 2:
		// Each field-2 occurrence appends, and the list is never cleared. Reading twice into one
		// object keeps the old entries.
		tags.add(input.b(i));
	}
	return true;
}

	public int a()
	{
	int i = 0;
	if(node != null)
		i += e.b(1, node.a());
	// Only a null list is skipped. An empty list is still passed on.
	if(tags != null)
		i += e.a(2, f.STRING, tags);
	return i;
	}

	public void a(k output) throws IOException
	{
	if(node != null)
	{
		output.b(1, node.a());
		node.a(output);
	}
	if(tags != null)
		output.a(2, f.STRING, tags);
	output.a();
	}
}
