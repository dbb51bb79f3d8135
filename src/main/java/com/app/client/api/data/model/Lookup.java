package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds an Item under field 1 and the string kind under field 2.
 */
public final class Lookup extends com.c.b.a_2
{
  public Item target;
  public String kind;

	public Lookup()
	{
		target = new Item();
		kind = null;
	}

    public boolean a(h input, int i) throws IOException
    {
    switch(i)
        {
        default:
            return false;

        case 1:
            List list = input.e(i);
            
            // The last element replaces target. With no elements, the constructor's Item remains.
            for(int index = 0; index < list.size(); index++)
            {
                byte bytes[] = (byte[])list.get(index);
                Item item = new Item();
                h nested = new h(bytes, this.j);
                // read fields of the nested message until one is not handled
                for(boolean more = true; more;)
                    more = item.a(nested, nested.a());

                target = item;
            }

        // Leaves the switch to return true, the same result case 2 reaches by falling through.
        break;

    case 2:
    kind = input.b(i);
    }
    return true;
  }

    public int a()
  {
        int i = 0;
        if(target != null)
          i += e.b(1, target.a());
        if(kind != null)
          i += e.a(2, kind);
        return i;
  }

    /**
     * target.a() is passed before target writes itself. output.a() always comes last.
     */
    public void a(k output) throws IOException
    {
        if(target != null)
        {
          output.b(1, target.a());
          target.a(output);
        }
        if(kind != null)
          output.a(2, kind);
        output.a();
    }

}
