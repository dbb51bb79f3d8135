package com.app.client.api.data.model;

import com.c.b.e;
import com.c.b.h;
import com.c.b.k;
import java.io.IOException;
import java.util.List;

/**
 * Holds an Item under field 1 and the strings kind and label under fields 2 and 3.
 */
public final class Query extends com.c.b.a_2
{

  public Item target;
  public String kind;
  public String label;

	public Query()
	{
		target = new Item();
		kind = null;
		label = null;
	}

    public boolean a(h input, int i) throws IOException
    {
        switch(i)
        {
        default:
            return false;

        case 1:
            List list = input.e(i);
            
            // Only the last element is kept in target. Earlier Items are parsed and then dropped.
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

            return true;

        case 2:
            kind = input.b(i);
          // break reaches the same return true as case 3's fall-through, so both tags are reported
          // as handled.
          break;

        case 3:
            label = input.b(i);
        }
        return true;
    }

  /**
   * A null target, kind or label adds nothing here and is also skipped in a(k).
   */
  public int a()
  {
        int i = 0;
        if(target != null)
          i += e.b(1, target.a());
        if(kind != null)
          i += e.a(2, kind);
        if(label != null)
          i += e.a(3, label);
        return i;
  }

    public void a(k output) throws IOException
    {
        if(target != null)
        {
          output.b(1, target.a());
          target.a(output);
        }
        if(kind != null)
          output.a(2, kind);
        if(label != null)
          output.a(3, label);
        output.a();
    }

}
