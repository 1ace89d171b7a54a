/*
 * For each row of the SQLite register table, looks up the player's stats and compares one stats
 * field with the stored joins value. When that value changes, it saves the new value, posts an
 * online embed to the row's Discord channel and appends a line to a log file. update runs the loop
 * and calls seen once per row; an exception inside the loop ends the whole pass.
 */
package me.cytalin.Player;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import me.cytalin.Main;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.JDA;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Update {
	// Reads the sixth comma-separated field of the stats response and returns the value after its colon
	private static String seen(String mc) {
        try {
        	// The base URL comes from the api system property, with a fixed default.
        	Document doc = Jsoup.connect(System.getProperty("api", "https://api.2b2t.dev") + "/stats?username=" + mc).ignoreContentType(true).get();
    		String normal = doc.select("body").text();
    		String[] fields = normal.split(",");
    		// Example: "a:1,b:2,c:3,d:4,e:5,f:6" gives fields[5] "f:6" and returns "6"; too few
    		// fields or no colon throws and yields the error sentinel.
    		String[] parts = fields[5].split(":");
    		return parts[1];
        } catch (Exception ex) {
        	return "Seen ERROR";
        }
	}
	public static void update(JDA jda){
		// Create necessarry strings for database access
		String update = "update register set joins = ? where dc = ?";
		String getdata = "select dc, mc, chid, joins from register";
		Connection conn = null;
		try {
            String url = "jdbc:sqlite:./register.db";
			conn = DriverManager.getConnection(url);
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(getdata);
			while(rs.next()) {
				String mc = rs.getString("mc");
				String joins = seen(mc);
				// A row is notified only when the value changed, the lookup succeeded and the
				// channel id resolves, so unchanged players stay silent.
				if (!joins.equals(rs.getString("joins")) && !joins.equals("Seen ERROR") && jda.getTextChannelById(rs.getString("chid")) != null) {
					PreparedStatement pstmt = conn.prepareStatement(update);
					pstmt.setString(1, joins);
					pstmt.setString(2, rs.getString("dc"));
					pstmt.executeUpdate();
					pstmt.close();
					// sends message to discord telling they are now online
					EmbedBuilder online = new EmbedBuilder();
					online.setTitle("Player went online");
					online.setDescription("Player by the name: **" + rs.getString("mc") + "** just went online!");
					online.setThumbnail("https://cravatar.eu/helmavatar/" + rs.getString("mc") + "/190.png");
					online.addField("They are also know by the name...", rs.getString("dc"), false);
					online.setColor(Main.uColor);
					online.setFooter("Bot checks online statuses every 3 minutes.");
					jda.getTextChannelById(rs.getString("chid")).sendTyping().queue();
					// queue() is asynchronous, so the send happens after this loop moves on.
					jda.getTextChannelById(rs.getString("chid")).sendMessageEmbeds(online.build()).queue();
					online.clear();
					System.out.println(rs.getString("mc") + " went online!");
					try {
					FileWriter fout = new FileWriter("./dc-logs/CommandsUsed.txt", true);
					PrintWriter fileout = new PrintWriter(fout,true);
					fileout.print((rs.getString("mc")) + " went online!\n");
					fout.close();
					fileout.close();
					}
					catch(Exception e) {
					}
				}
			}
			rs.close();
			stmt.close();
			// The finally block closes the connection again on both success and failure.
			conn.close();
        }
		catch(Exception e) {}
		finally { try { conn.close(); } catch(Exception e) {} }
	}
}
