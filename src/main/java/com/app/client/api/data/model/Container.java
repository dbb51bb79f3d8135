/*
 * Wraps a single Meta under field 1 and converts it to and from the wire through mergeFrom,
 * getSerializedSize and writeTo; mergeFrom returns false for any other field number, so the caller
 * stops reading.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

public final class Container extends com.app.proto.BaseMessage
{
  public Meta entry;

	public Container()
	{
		entry = new Meta();
	}

public boolean mergeFrom(MessageReader input, int i)
  throws IOException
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
			Meta meta = new Meta();
      MessageReader nested = new MessageReader(bytes, readerConfig);
      // read fields of the nested message until one is not handled
      boolean more;
    	// The do-while reads a field number before checking, so even an empty nested array makes
    	// one mergeFrom call.
    	do
        more = meta.mergeFrom(nested, nested.readFieldNumber());
       while(more);
			// Assigned once per array, so when field 1 occurs more than once only the last Meta is
			// kept.
			entry = meta;
		}

		return true;
	}
}

public int getSerializedSize()
{
	int i = 0;
  if(entry != null)
    i += WireSizes.computeMessageSize(1, entry.getSerializedSize());
	return i;
}

public void writeTo(MessageWriter output)
  throws IOException
{
  if(entry != null)
  {
    output.writeMessageHeader(1, entry.getSerializedSize());
    entry.writeTo(output);
  }
	output.writeEnd();
}
}
