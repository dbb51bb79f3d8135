package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;

/**
 * Holds four optional strings under fields 1 to 4 and an int under field 5.
 */
public final class Item extends com.c.b.a_2
{
  public String name;
  public String title;
  public String path;
  public String url;
  public int size;

	public Item()
	{
		name = null;
		title = null;
		path = null;
		url = null;
		size = 0;
	}

public boolean a(h input, int i)
  throws IOException
{
	switch(i)
	{
	default:
		return false;

	case 1:
		name = input.b(i);
		return true;

	case 2:
		title = input.b(i);
		return true;

	case 3:
		path = input.b(i);
		return true;

	case 4:
		url = input.b(i);
		return true;

	case 5:
		// Falls through to return true.
		size = input.a(i);
	}
	return true;
}

public int a()
{
	int i = 0;
	if(name != null)
		i += e.a(1, name);
	if(title != null)
		i += e.a(2, title);
	if(path != null)
		i += e.a(3, path);
	if(url != null)
		i += e.a(4, url);
	// size is always counted and written, even at 0, while each string is skipped when null.
	i += e.a(5, size);
	return i;
}

public void a(k output)
  throws IOException
{
	if(name != null)
		output.a(1, name);
	if(title != null)
		output.a(2, title);
	if(path != null)
		output.a(3, path);
	if(url != null)
		output.a(4, url);
	// Fields go out in tag order, 1 through 5.
	output.a(5, size);
	output.a();
}
}
