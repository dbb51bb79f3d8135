package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Meta under field 1. Any other tag returns false.
 */
public final class Record extends com.c.b.a_2
{

  public Meta entry;

	public Record()
	{
		entry = new Meta();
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
		// Each element replaces entry, so the last one wins. An empty list keeps the constructor's
		// Meta.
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

public void a(k output)
  throws IOException
{
	// entry.a() is taken before entry writes itself. output.a() runs even when entry is null.
	if(entry != null)
	{
		output.b(1, entry.a());
		entry.a(output);
	}
	output.a();
}
}
