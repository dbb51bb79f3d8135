/*
 * Holds an Item under field 1 plus optional kind and label strings under fields 2 and 3. mergeFrom
 * handles one field per call and returns false for unknown tags, which ends the reader loop.
 * writeTo writes the fields in number order and gives the nested Item a size header taken from its
 * getSerializedSize.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

public final class Query extends com.app.proto.BaseMessage
{

  public Item target;
  public String kind;
  public String label;

	public Query()
	{
		// An empty Item by default, so a Query with nothing merged still writes field 1.
		target = new Item();
		kind = null;
		label = null;
	}

    public boolean mergeFrom(MessageReader input, int i) throws IOException
    {
        switch(i)
        {
        default:
            return false;

        case 1:
            // Each array is one encoded Item; with two arrays, two Items are parsed and target
            // ends as the second.
            List list = input.readMessages(i);
            
            for(int index = 0; index < list.size(); index++)
            {
                byte bytes[] = (byte[])list.get(index);
                Item item = new Item();
                MessageReader nested = new MessageReader(bytes, readerConfig);
                // read fields of the nested message until one is not handled
                for(boolean more = true; more;)
                    more = item.mergeFrom(nested, nested.readFieldNumber());

                target = item;
            }

            return true;

        case 2:
            kind = input.readString(i);
          // This break and the fall-out of case 3 reach the same return true, so fields 2 and 3
          // count as handled.
          break;

        case 3:
            label = input.readString(i);
        }
        return true;
    }

  /**
   * A null target, kind or label adds nothing here and is also skipped in writeTo.
   */
  public int getSerializedSize()
  {
        int i = 0;
        if(target != null)
          i += WireSizes.computeMessageSize(1, target.getSerializedSize());
        if(kind != null)
          i += WireSizes.computeStringSize(2, kind);
        if(label != null)
          i += WireSizes.computeStringSize(3, label);
        return i;
  }

    public void writeTo(MessageWriter output) throws IOException
    {
        if(target != null)
        {
          output.writeMessageHeader(1, target.getSerializedSize());
          target.writeTo(output);
        }
        if(kind != null)
          output.writeString(2, kind);
        if(label != null)
          output.writeString(3, label);
        output.writeEnd();
    }

}
