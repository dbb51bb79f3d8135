/*
 * Wraps one Item under field 1. mergeFrom rebuilds the Item from each encoded copy of the field
 * and keeps the last. getSerializedSize must report exactly what writeTo emits, since writeTo
 * writes that size as the header before the Item's own bytes.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

public final class Group extends com.app.proto.BaseMessage  {
  public Item group;

  public Group() {
    group = new Item();
  }

  public boolean mergeFrom(MessageReader input, int i) throws IOException {
      switch(i) {
      default:
        return false;

      case 1:
        List list = input.readMessages(i);
        for(int index = 0; index < list.size(); index++) {
          byte bytes[] = (byte[])list.get(index);
          Item item = new Item();
          MessageReader nested = new MessageReader(bytes, readerConfig);
          // read fields of the nested message until one is not handled
          for(boolean more = true; more;) {
              more = item.mergeFrom(nested, nested.readFieldNumber());
          }
          group = item;
        }
      }
      // Reached only through case 1, because default has already returned false; a field-1 read
      // with an empty list still counts as handled.
      return true;
    }

  public int getSerializedSize() {
    int i = 0;
    if(group != null)
      i += WireSizes.computeMessageSize(1, group.getSerializedSize());
    return i;
  }

  public void writeTo(MessageWriter output) throws IOException {

              // output.writeEnd() runs whether or not group is null.
              if(group != null)
    {
      output.writeMessageHeader(1, group.getSerializedSize());
      group.writeTo(output);
    }
          output.writeEnd();
  }
}
