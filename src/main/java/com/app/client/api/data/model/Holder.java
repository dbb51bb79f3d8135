package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Meta under field 1, the same layout as Container and Record.
 */
public final class Holder extends com.c.b.a_2
{
  public Meta entry;

	public Holder()
	{
		entry = new Meta();
	}

public boolean a(h input, int i) throws IOException
{
	// Both cases return inside the switch.
	switch(i)
	{
	default:
		return false;

	case 1:
		List list = input.e(i);
		// The last element wins. An empty list keeps the constructor's Meta.
		for(int index = 0; index < list.size(); index++)
		{
			byte bytes[] = (byte[])list.get(index);
			Meta meta = new Meta();
			h nested = new h(bytes, this.j);
			// read fields of the nested message until one is not handled
			for(boolean more = true; more;)
				more = meta.a(nested, nested.a());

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

public void a(k output) throws IOException
{
  if(entry != null)
  {
    output.b(1, entry.a());
    entry.a(output);
  }
	output.a();
}
}
