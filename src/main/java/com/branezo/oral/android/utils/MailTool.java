/*
 * Mails an error report through the SMTP host named in the system properties, with the sender,
 * recipient and port also taken from system properties or their defaults. Without a host the
 * report only goes to the log.
 */
package com.branezo.oral.android.utils;

import android.util.Log;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 发送异常信息邮件。SMTP服务器取系统设置 mail.smtp.host（收件人 oral.mail.to，发件人 oral.mail.from）；
 * 没有设置时只记日志不发送。
 */
public class MailTool {
	private static final String TAG = MailTool.class.getSimpleName();

	public static void sendMail(String subject, String content) throws MessagingException {
		String host = System.getProperty("mail.smtp.host");
		if (host == null || host.length() == 0) {
			Log.i(TAG, "no SMTP host set, not sent: " + subject + " " + content);
			return;
		}
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		// Port defaults to 25; the 10 s connect and read timeouts stop a dead server from blocking
		// the calling thread indefinitely.
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		Session session = Session.getInstance(props);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(System.getProperty("oral.mail.from", "app@localhost")));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(System.getProperty("oral.mail.to", "errors@localhost")));
		message.setSubject(subject, "UTF-8");
		message.setText(content, "UTF-8");
		try {
			Transport.send(message);
		} catch (MessagingException e) {
			Log.w(TAG, "sending failed: " + subject, e);
			// The failure is logged here and still rethrown, so the caller decides what to do.
			throw e;
		}
	}
}
