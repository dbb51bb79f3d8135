package com.app.client.api.data.model;

import com.c.b.b;
import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;

public final class Reply extends com.c.b.a_2
{
  public int status;
  public b detail;

	public Reply()
	{
		status = 0;
		detail = null;
	}

public boolean a(h input, int i)
  throws IOException
{
	switch(i)
	{
	default:
		return false;

	case 1:
		status = input.a(i);

		return true;

	// Falls through to the final return true.
	case 2:
		detail = input.d(i);
	}
	return true;
}

public int a()
{
	int i = 0;
	// status is always included, even at 0. detail is included only when non-null.
	i += e.a(1, status);
	if(detail != null)
		i += e.a(2, detail);
	return i;
}

public void a(k output)
  throws IOException
{
	output.a(1, status);
	if(detail != null)
		output.a(2, detail);
	output.a();
}
}
