/*
 * Holds a Node under field 1 and a list of strings under field 2. mergeFrom decodes one field per
 * call, keeping the last Node and appending each string, and returns false for other tags. writeTo
 * writes the Node with its size header, then the list, then writeEnd.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.FieldType;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Tags extends com.app.proto.BaseMessage
{
  public Node node;
  public List tags;

  public Tags()
  {
    node = new Node();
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
		for(int index = 0; index < list.size(); index++)
		{
			byte bytes[] = (byte[])list.get(index);
			Node node1 = new Node();
      MessageReader nested = new MessageReader(bytes, readerConfig);
      // read fields of the nested message until one is not handled
      boolean more;
      // The do-while makes at least one mergeFrom call on the nested reader before testing.
      do more = node1.mergeFrom(nested, nested.readFieldNumber());
      while(more);
      node = node1;
		}

		return true;

	case 2:
		// Appended in arrival order; with strings a then b read, tags is [a, b].
		tags.add(input.readString(i));
	}
	return true;
}

	public int getSerializedSize()
	{
	int i = 0;
	if(node != null)
		i += WireSizes.computeMessageSize(1, node.getSerializedSize());
	if(tags != null)
		i += WireSizes.computeListSize(2, FieldType.STRING, tags);
	return i;
	}

	public void writeTo(MessageWriter output) throws IOException
	{
	if(node != null)
	{
		output.writeMessageHeader(1, node.getSerializedSize());
		node.writeTo(output);
	}
	if(tags != null)
		output.writeList(2, FieldType.STRING, tags);
	output.writeEnd();
	}
}
