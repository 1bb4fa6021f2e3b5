/*
 * Exercises the fame plugin end to end: each test feeds console lines to a Server built on a
 * temporary folder and checks the text captured in one UTF-8 buffer or the files written under
 * Fame/. The run helper creates the server lazily and keeps appending output, while restart drops
 * the server and clears the buffer so the next run starts a fresh server on the same folder, which
 * is how data kept across a stop is checked. experienceCurve instead calls SetExpFix directly on a
 * lone Player.
 */
package com.github.a810587921.Fame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FameTest
{
	@TempDir
	File folder;
	private ByteArrayOutputStream bytes=new ByteArrayOutputStream();
	private Server server;
	private String run(String... lines) throws Exception
	{
		// The returned text is the whole buffer since the last reset, including output from
		// earlier calls, so most checks use contains or endsWith.
		if(this.server==null)this.server=new Server(this.folder,new PrintStream(this.bytes,true,"UTF-8"));
		for(String line:lines)this.server.command(line);
		return this.bytes.toString("UTF-8");
	}
	private String restart(String... lines) throws Exception
	{
		// The old server is not stopped here; tests that need saved data send "stop" themselves
		// before restarting.
		this.server=null;
		this.bytes.reset();
		return this.run(lines);
	}
	@Test
	public void joinGivesDefaultFameOnceAndStopKeepsIt() throws Exception
	{
		// The expected 20 is the join amount plus one item use; the repeated join must not add the
		// join amount again.
		this.run("join Steve","fame give Steve","use Steve","join Steve","stop");
		assertTrue(Files.readString(this.folder.toPath().resolve("Fame/Fames.yml")).contains("Fame: 20"));
		assertTrue(this.restart("join Steve","fame top").contains("Top1: §6Steve   20"));
	}
	@Test
	public void helpUnknownArgumentAndEmptyTop() throws Exception
	{
		// Both sides hold everything printed by a freshly created server, so startup output
		// cancels out and only the help text is compared.
		assertEquals(this.run("fame"),this.restart("fame help"));
		// The buffer still holds the output of the restart call, i.e. the help text.
		assertTrue(this.bytes.toString("UTF-8").contains("§a/fame reload  重载配置文件"));
		assertTrue(this.run("fame bogus").contains("§a未知参数"));
		assertTrue(this.run("fame top").contains("§a排行榜上一个玩家都没有"));
	}
	@Test
	public void killRulesAndTop() throws Exception
	{
		// With everyone starting at 10: B drops to 5 (A 15), C loses 8 to reach 2 (A 23), B loses
		// its last 5 (A 28), then the fourth kill finds B at 0.
		String out=this.run("join A","join B","join C","kill A B","kill A C","kill A B","kill A B","fame top");
		assertTrue(out.contains("[B] §c你被§6A§c击杀了, 失去了5点声望和50点经验"));
		assertTrue(out.contains("[A] §a你2连杀, 击杀了§6C§a, 夺走了8点声望"));
		assertTrue(out.contains("\n§e§lA§e双杀了§6C§e!"));
		assertTrue(out.contains("[A] §a你3连杀, 击杀了§6B§a, 夺走了对方仅剩的5点声望"));
		assertTrue(out.contains("[B] §c你被§6A§c击杀了(4连杀), 你没有声望可失去"));
		assertTrue(out.endsWith("Top1: §6A   28\n§aTop2: §6C   2\n§aTop3: §6B   0\n"));
	}
	@Test
	public void killTakesExperience() throws Exception
	{
		// B's 500 points fall by 50 to 450, which is level 18 because levels 0 to 17 cost 441 in
		// total; C's 30 points end at 0. The final "xp 0" lines only print each state.
		String out=this.run("join A","join B","join C","xp 500 B","xp 30 C","kill A B","kill A C","xp 0 B","xp 0 C");
		assertTrue(out.contains("B: 等级 18, 经验 450"));
		assertTrue(out.contains("C: 等级 0, 经验 0"));
	}
	@Test
	public void experienceCurve()
	{
		Player player=new Player("Steve",System.out);
		// Pairs of total points and expected level; 352 and 1507 are exact sums for levels 0 to 15
		// and 0 to 30, so they land at 16 and 31 with no progress, and each total must survive the
		// trip through the float fraction.
		int[][] cases={{100,7},{352,16},{1000,26},{1507,31},{1897,34}};
		for(int[] values:cases)
		{
			SetExpFix.setTotalExperience(player,values[0]);
			assertEquals(values[1],player.getLevel());
			assertEquals(values[0],SetExpFix.getTotalExperience(player));
		}
	}
	@Test
	public void chatShowsHighestPrefixReached() throws Exception
	{
		assertEquals("<Steve> hi\n",this.run("join Steve","chat Steve hi"));
		// Gives five stones and uses all five, which must be enough to earn a chat prefix.
		this.run("fame give Steve 5","use Steve","use Steve","use Steve","use Steve","use Steve");
		assertTrue(this.run("chat Steve hi").endsWith("\n§a[高手]<Steve> hi\n"));
	}
	@Test
	public void giveAndUse() throws Exception
	{
		this.run("join Steve");
		// A missing name and an offline name give the same message.
		assertTrue(this.run("fame give").endsWith("§a指定玩家不存在或不在线\n"));
		assertTrue(this.run("fame give Alex").endsWith("§a指定玩家不存在或不在线\n"));
		assertTrue(this.run("fame give Steve x").endsWith("§a数量只能为数字\n"));
		// An amount of 100 is capped to a single stack of 64.
		assertTrue(this.run("fame give Steve 100").endsWith("§a成功给予玩家§6Steve§a64个§6声望之石\n"));
		assertTrue(this.run("use Steve").endsWith("[Steve] §a你使用了声望物品, 声望增加了\n"));
		// An amount of 0 still gives one stone; Steve's fame of 20 is the join amount plus the
		// single item used above.
		assertTrue(this.run("fame give Steve 0","fame top").contains("1个§6声望之石\n§aTop1: §6Steve   20\n"));
	}
	@Test
	public void reloadUsesNewSettings() throws Exception
	{
		this.run("join Steve","stop");
		// Steve reaches 20 again: the saved join amount plus one use at FameItemAdd 10.
		this.restart("join Steve","fame give Steve 3","use Steve");
		Path config=this.folder.toPath().resolve("Fame/config.yml");
		Files.writeString(config,Files.readString(config).replace("FameItemAdd: 10","FameItemAdd: 30"));
		// After the reload each use adds 30, so 20 becomes 50.
		assertTrue(this.run("fame reload","use Steve","fame top").endsWith("Top1: §6Steve   50\n"));
		Files.writeString(config,Files.readString(config).replace("声望之石","名望之石"));
		// The stones Steve holds still carry the old name, so after the rename the use prints
		// nothing and fame stays at 50.
		assertTrue(this.run("fame reload","use Steve","fame top").endsWith("§a重载成功\n§aTop1: §6Steve   50\n"));
	}
	@Test
	public void badLanguageLineDisablesPlugin() throws Exception
	{
		// Starting the server makes the plugin write its files, which the next lines then edit.
		this.run("stop");
		Path lang=this.folder.toPath().resolve("Fame/Language/zh_CN.lang");
		Files.writeString(lang,Files.readString(lang).replace("FameItemUse: ","FameItemUse="));
		// After the bad language line the plugin is no longer enabled, so the server treats fame
		// as an unknown command.
		assertEquals("未知命令: fame\n",this.restart("fame top"));
	}
}
