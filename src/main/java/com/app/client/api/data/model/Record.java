package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Meta under field 1. Any other tag returns false.
 */
public final class Record extends com.app.proto.BaseMessage
{

  public Meta entry;

	public Record()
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
		// Each element replaces entry, so the last one wins. An empty list keeps the constructor's
		// Meta.
		for(int index = 0; index < list.size(); index++)
		{
			byte bytes[] = (byte[])list.get(index);
      Meta meta = new Meta();
      MessageReader nested = new MessageReader(bytes, readerConfig);
      // read fields of the nested message until one is not handled
      for(boolean more = true; more;)
        more = meta.mergeFrom(nested, nested.readFieldNumber());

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
	// The size of entry is taken before entry writes itself. writeEnd() runs even when entry is null.
	if(entry != null)
	{
		output.writeMessageHeader(1, entry.getSerializedSize());
		entry.writeTo(output);
	}
	output.writeEnd();
}
}
