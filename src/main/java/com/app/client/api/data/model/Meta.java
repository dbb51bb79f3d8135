package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;

public final class Meta extends com.c.b.a_2
{
  public int code;
  public String text;

	public Meta()
	{
		code = 0;
		text = null;
	}

public boolean a(h input, int i)
  throws IOException
{
	switch(i)
	{
	default:
		return false;

	case 1:
		code = input.a(i);

		return true;

	// Falls out of the switch to the shared return true.
	case 2:
		text = input.b(i);
	}
	return true;
}

public int a()
{
	int i = 0;
	// code is counted and written even when it is 0, while text is included only when non-null.
	i += e.a(1, code);
	if(text != null)
		i += e.a(2, text);
	return i;
}

public void a(k output)
  throws IOException
{
	output.a(1, code);
	if(text != null)
		output.a(2, text);
	output.a();
}
}
