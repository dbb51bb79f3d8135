/*
 * Reads and writes a message with one Meta under field 1 and a list of Item messages under field
 * 2. mergeFrom handles one field number per call and returns false for any other, which is how a
 * caller's read loop knows to stop. getSerializedSize and writeTo walk the same fields in the same
 * order, so the size written before a nested message matches the bytes it then writes.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.FieldType;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Catalog extends com.app.proto.BaseMessage
{
  public Meta meta;
  public List items;

  public Catalog()
  {
  meta = new Meta();
    items = new ArrayList();
  }

 public boolean mergeFrom(MessageReader input, int i)
    throws IOException
{
	switch(i)  
	{
	    default:
		  return false;

		case 1:
		  // Each byte array is one encoded Meta; with three arrays, three Meta objects are built
		  // and meta ends as the third.
		  List list = input.readMessages(i);
		  for(int index = 0; index < list.size(); index++)
		  {
			byte bytes[] = (byte[])list.get(index);
			 Meta meta1 = new Meta();
			 MessageReader nested = new MessageReader(bytes, readerConfig);
			// read fields of the nested message until one is not handled
			boolean more = true;
			while(more)
			    more = meta1.mergeFrom(nested, nested.readFieldNumber());

			 meta = meta1;
		  }
		  return true;

	  case 2:
		List list1 = input.readMessages(i);
		for(int index = 0; index < list1.size(); index++)
		{
			byte bytes[] = (byte[])list1.get(index);
			Item item = new Item();
			MessageReader nested = new MessageReader(bytes, readerConfig);
			boolean more = true;
			while(more)
			   more = item.mergeFrom(nested, nested.readFieldNumber());

			// Items are appended, never replaced, so the list keeps every Item in wire order and
			// grows on each merge.
			items.add(item);
		}
  }
  return true;
}

public int getSerializedSize()
{
	int i = 0;
	if(meta != null)
		i += WireSizes.computeMessageSize(1, meta.getSerializedSize());
	if(items != null)
		i += WireSizes.computeListSize(2, FieldType.OBJECT, items);
	return i;
}

public void writeTo(MessageWriter output)
  throws IOException
{
	if(meta != null)
	{
		output.writeMessageHeader(1, meta.getSerializedSize());
		meta.writeTo(output);
	}
	if(items != null)
		output.writeList(2, FieldType.OBJECT, items);
	output.writeEnd();
}
}
