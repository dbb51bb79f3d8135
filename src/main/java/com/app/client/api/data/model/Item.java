package com.app.client.api.data.model;

import com.app.proto.WireSizes;
import com.app.proto.MessageReader;
import com.app.proto.MessageWriter;
import java.io.IOException;

/**
 * Holds four optional strings under fields 1 to 4 and an int under field 5.
 */
public final class Item extends com.app.proto.BaseMessage
{
  public String name;
  public String title;
  public String path;
  public String url;
  public int size;

	public Item()
	{
		name = null;
		title = null;
		path = null;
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
		name = input.readString(i);
		return true;

	case 2:
		title = input.readString(i);
		return true;

	case 3:
		path = input.readString(i);
		return true;

	case 4:
		url = input.readString(i);
		return true;

	case 5:
		// Falls through to return true.
		size = input.readInt(i);
	}
	return true;
}

public int getSerializedSize()
{
	int i = 0;
	if(name != null)
		i += WireSizes.computeStringSize(1, name);
	if(title != null)
		i += WireSizes.computeStringSize(2, title);
	if(path != null)
		i += WireSizes.computeStringSize(3, path);
	if(url != null)
		i += WireSizes.computeStringSize(4, url);
	// size is always counted and written, even at 0, while each string is skipped when null.
	i += WireSizes.computeIntSize(5, size);
	return i;
}

public void writeTo(MessageWriter output)
  throws IOException
{
	if(name != null)
		output.writeString(1, name);
	if(title != null)
		output.writeString(2, title);
	if(path != null)
		output.writeString(3, path);
	if(url != null)
		output.writeString(4, url);
	// Fields go out in tag order, 1 through 5.
	output.writeInt(5, size);
	output.writeEnd();
}
}
