import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.DriverManager;
import java.sql.Statement;

import me.cytalin.Player.Update;

import org.junit.Test;

public class UpdateTest {
	// Only Alice's changed joins are announced, once
	@Test
	public void announcesChangedJoins() throws Exception {
		Stubs.stats("stubs/players");
		Statement stmt = DriverManager.getConnection("jdbc:sqlite:./register.db").createStatement();
		stmt.execute("create table if not exists register (dc, mc, chid, joins)");
		stmt.execute("delete from register");
		stmt.execute("insert into register (dc, mc, chid) values ('alice', 'Alice', '111'), ('zed', 'Zed', '333')");
		stmt.getConnection().close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		Update.update(Stubs.jda());
		Update.update(Stubs.jda());
		System.setOut(console);
		assertTrue(out.toString(), out.toString().matches("#111 \\{.*Alice.*\\}\nAlice went online!\n"));
	}
}
