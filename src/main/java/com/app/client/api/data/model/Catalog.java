package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.f;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a Meta under field 1 and a list of Items under field 2.
 */
public final class Catalog extends com.c.b.a_2
{
  public Meta meta;
  public List items;

  public Catalog()
  {
  meta = new Meta();
    items = new ArrayList();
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
			 // meta1 avoids shadowing the field meta.
			 Meta meta1 = new Meta();
			 h nested = new h(bytes, this.j);
			// read fields of the nested message until one is not handled
			boolean more = true;
			while(more)
			    more = meta1.a(nested, nested.a());

			 // Each element replaces meta, so the last one wins.
			 meta = meta1;
		  }
		  return true;

	  case 2:
		List list1 = input.e(i);
		for(int index = 0; index < list1.size(); index++)
		{
			byte bytes[] = (byte[])list1.get(index);
			Item item = new Item();
			h nested = new h(bytes, this.j);
			// Reads Item fields until one is not handled, using the same loop as field 1.
			boolean more = true;
			while(more)
			   more = item.a(nested, nested.a());

			// Unlike field 1, each Item is appended, so repeated field-2 data accumulates across
			// reads.
			items.add(item);
		}
  }
  return true;
}

public int a()
{
	int i = 0;
	if(meta != null)
		i += e.b(1, meta.a());
	if(items != null)
		i += e.a(2, f.OBJECT, items);
	return i;
}

public void a(k output)
  throws IOException
{
	if(meta != null)
	{
		output.b(1, meta.a());
		meta.a(output);
	}
	if(items != null)
		output.a(2, f.OBJECT, items);
	output.a();
}
}
