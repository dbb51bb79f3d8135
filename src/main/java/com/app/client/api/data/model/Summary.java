/*
 * Holds a Node under field 1, a title under field 2 and a list of strings under field 3. mergeFrom
 * handles one field per call and returns false otherwise. The size and write methods walk the same
 * non-null fields in order, with tags emitted as a string list.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.FieldType;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Summary extends com.app.proto.BaseMessage
{
  public Node node;
  public String title;
  public List tags;

  public Summary()
  {
    node = new Node();
    title = null;
    tags = new ArrayList();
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
		for(int index = 0; index < list.size(); index++) {

			byte bytes[] = (byte[])list.get(index);
			Node node1 = new Node();
			MessageReader nested = new MessageReader(bytes, readerConfig);
			// read fields of the nested message until one is not handled
			boolean more = true;
			while(more)
          more = node1.mergeFrom(nested, nested.readFieldNumber());
      
      // Only the last encoded Node survives when field 1 appears several times.
      node = node1;
		}

		return true;

	case 2:
		title = input.readString(i);
		return true;

	case 3:
		// Each field-3 read adds one string; mergeFrom never clears tags, so two merges of the
		// same input keep duplicates.
		tags.add(input.readString(i));
	}
	return true;
}

public int getSerializedSize()
{
	int i = 0;
  if(node != null)
    i += WireSizes.computeMessageSize(1, node.getSerializedSize());
	if(title != null)
		i += WireSizes.computeStringSize(2, title);
	if(tags != null)
		i += WireSizes.computeListSize(3, FieldType.STRING, tags);
	return i;
}

public void writeTo(MessageWriter output)
  throws IOException
{
	if(node != null)
	{
		output.writeMessageHeader(1, node.getSerializedSize());
		node.writeTo(output);
	}
	if(title != null)
		output.writeString(2, title);
	if(tags != null)
		output.writeList(3, FieldType.STRING, tags);
	output.writeEnd();
}
}
