/*
 * Flat message of four strings under fields 1 to 4 and an int under field 5, read one field per
 * mergeFrom call and written in field order.
 */
package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;

public final class Item extends com.app.proto.BaseMessage
{
  public String uuid;
  public String username;
  public String nickname;
  public String url;
  public int size;

	public Item()
	{
		uuid = null;
		username = null;
		nickname = null;
		url = null;
		size = 0;
	}

public boolean mergeFrom(MessageReader input, int i)
  throws IOException
{
	switch(i)
	{
	default:
		return false;

	case 1:
		uuid = input.readString(i);
		return true;

	case 2:
		username = input.readString(i);
		return true;

	case 3:
		nickname = input.readString(i);
		return true;

	case 4:
		url = input.readString(i);
		return true;

	// Falls out of the switch to the shared return true, so tag 5 counts as handled like the
	// others.
	case 5:
		size = input.readInt(i);
	}
	return true;
}

public int getSerializedSize()
{
	int i = 0;
	// Only null strings are left out, both here and in writeTo; a non-null empty string is still
	// counted.
	if(uuid != null)
		i += WireSizes.computeStringSize(1, uuid);
	if(username != null)
		i += WireSizes.computeStringSize(2, username);
	if(nickname != null)
		i += WireSizes.computeStringSize(3, nickname);
	if(url != null)
		i += WireSizes.computeStringSize(4, url);
	// size has no null state, so it is counted even when 0, matching the unconditional writeInt in
	// writeTo.
	i += WireSizes.computeIntSize(5, size);
	return i;
}

public void writeTo(MessageWriter output)
  throws IOException
{
	if(uuid != null)
		output.writeString(1, uuid);
	if(username != null)
		output.writeString(2, username);
	if(nickname != null)
		output.writeString(3, nickname);
	if(url != null)
		output.writeString(4, url);
	output.writeInt(5, size);
	output.writeEnd();
}
}
