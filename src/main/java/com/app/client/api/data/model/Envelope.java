package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;
import java.util.List;

/**
 * Holds one Meta under field 1. Any other tag returns false.
 */
public final class Envelope extends com.app.proto.BaseMessage {
  public Meta entry = new Meta();
	public Envelope() {}

public boolean mergeFrom(MessageReader input, int i) throws IOException {
	switch(i) {
		case 1:
			List list = input.readMessages(i);
			// Each element builds a fresh Meta that replaces entry, so the last one wins.
			for(int index = 0; index < list.size(); index++) {
				byte bytes[] = (byte[])list.get(index);
				Meta meta = new Meta();
        MessageReader nested = new MessageReader(bytes, readerConfig);
        // read fields of the nested message until one is not handled
        boolean more;
        do
          more = meta.mergeFrom(nested, nested.readFieldNumber());
        while(more);
        entry = meta;
			}

			return true;
	}
	return false;
}

public int getSerializedSize() {
	int i = 0;
  if(entry != null)
    i += WireSizes.computeMessageSize(1, entry.getSerializedSize());
	return i;
}

/**
 * The size of entry is taken before entry writes itself. writeEnd() always ends the call.
 */
public void writeTo(MessageWriter output) throws IOException {
  if(entry != null) {
    output.writeMessageHeader(1, entry.getSerializedSize());
    entry.writeTo(output);
  }
	output.writeEnd();
}
}
