/*
 * Wraps one Node under field 1. mergeFrom parses each encoded copy into a fresh Node and keeps the
 * last, and writeTo writes a size header from node.getSerializedSize before the node's own bytes,
 * followed by writeEnd.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

public final class Ref extends com.app.proto.BaseMessage  {

  public Node node;

  public Ref() {
    node = new Node();
  }

  public boolean mergeFrom(MessageReader input, int i) throws IOException
{
switch(i) {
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
   // The do-while calls mergeFrom at least once, even for an empty byte array.
   do more = node1.mergeFrom(nested, nested.readFieldNumber());
   while(more);
   node = node1;
  }

  return true;
}
}

  public int getSerializedSize() {
    int i = 0;
    if(node != null)
      i += WireSizes.computeMessageSize(1, node.getSerializedSize());
    return i;
  }

  public void writeTo(MessageWriter output) throws IOException {
    if(node != null)
    {
      output.writeMessageHeader(1, node.getSerializedSize());
      node.writeTo(output);
    }
    // Runs even when node is null, so the output is always closed.
    output.writeEnd();
  }
}
