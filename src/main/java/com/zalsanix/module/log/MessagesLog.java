package com.zalsanix.module.log;

/**
 * Lists the messages of the program, such as each connection made.
 */
public class MessagesLog extends AbstractLog
{
	/**
	 * Only the title differs from AbstractLog; entries show as their toString.
	 */
	public MessagesLog()
	{
		super("Messages Log");
	}
}
