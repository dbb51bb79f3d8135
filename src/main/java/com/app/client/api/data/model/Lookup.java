/*
 * Pairs an Item under field 1 with a kind string under field 2. mergeFrom handles one field per
 * call, decoding each encoded Item into a fresh object and keeping the last, and returns false for
 * other tags. getSerializedSize and writeTo cover the same non-null fields in field order.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

public final class Lookup extends com.app.proto.BaseMessage
{
  public Item target;
  public String kind;

	public Lookup()
	{
		// target starts as an empty Item, so it is counted and written even when field 1 never
		// arrives; only setting it to null drops it.
		target = new Item();
		kind = null;
	}

    public boolean mergeFrom(MessageReader input, int i) throws IOException
    {
    switch(i)
        {
        default:
            return false;

        case 1:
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

        // This break and the fall-out of case 2 both reach the return true below, so fields 1 and
        // 2 report as handled.
        break;

    case 2:
    kind = input.readString(i);
    }
    return true;
  }

    public int getSerializedSize()
  {
        int i = 0;
        if(target != null)
          i += WireSizes.computeMessageSize(1, target.getSerializedSize());
        if(kind != null)
          i += WireSizes.computeStringSize(2, kind);
        return i;
  }

    /**
     * The size of target is passed before target writes itself. writeEnd() always comes last.
     */
    public void writeTo(MessageWriter output) throws IOException
    {
        if(target != null)
        {
          output.writeMessageHeader(1, target.getSerializedSize());
          target.writeTo(output);
        }
        if(kind != null)
          output.writeString(2, kind);
        output.writeEnd();
    }

}
