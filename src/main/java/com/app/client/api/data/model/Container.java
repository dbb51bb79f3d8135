package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Same layout as Envelope: one Meta under field 1.
 */
public final class Container extends com.c.b.a_2
{
  public Meta entry;

	public Container()
	{
		entry = new Meta();
	}

public boolean a(h input, int i)
  throws IOException
{
	// Every path returns inside the switch, and any tag other than 1 gives false.
	switch(i)
	{
	default:
		return false;

	case 1:
		List list = input.e(i);
		// The last element wins. An empty list keeps the Meta from the constructor.
		for(int index = 0; index < list.size(); index++)
		{
			byte bytes[] = (byte[])list.get(index);
			Meta meta = new Meta();
      h nested = new h(bytes, this.j);
      // read fields of the nested message until one is not handled
      boolean more;
    	do
        more = meta.a(nested, nested.a());
       while(more);
			entry = meta;
		}

		return true;
	}
}

public int a()
{
	int i = 0;
  if(entry != null)
    i += e.b(1, entry.a());
	return i;
}

public void a(k output)
  throws IOException
{
  if(entry != null)
  {
    output.b(1, entry.a());
    entry.a(output);
  }
	output.a();
}
}
