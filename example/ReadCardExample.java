/*
 * Builds a read-card request for the amount in args[0] and prints it as upper-case hex. It then
 * wraps the hex text in args[1] as a successful reply and prints the fields ReadCardResult decodes
 * from it. ReadCardParam writes into MessageSend; MessageRecv feeds ReadCardResult.
 */
import com.mf.mpos.message.MessageRecv;
import com.mf.mpos.message.MessageSend;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.param.ReadCardParam;
import com.mf.mpos.pub.result.ReadCardResult;
import com.mf.mpos.util.Misc;

/**
 * Writes a read-card request for AMOUNT, then, in the card reader's place, reads ANSWER_HEX
 * (the length-prefixed tag block) as the reader's answer.
 */
public class ReadCardExample {
	public static void main(String[] args) {
		ReadCardParam param = new ReadCardParam();
		// parseLong throws NumberFormatException unless args[0] is a whole number.
		param.setAmount(Long.parseLong(args[0]));
		MessageSend send = new MessageSend();
		param.setMessageSend(send);
		byte[] request = send.getBytes();
		System.out.println("请求:" + Misc.hex2asc(request, request.length * 2, 0));

		String answer = args[1];
		MessageRecv recv = new MessageRecv(CommEnum.COMMRET.SUCCESS, Misc.asc2hex(answer, 0, answer.length(), 0));
		ReadCardResult result = new ReadCardResult();
		result.loadFromMessageRecv(recv);
		System.out.print(result);
	}
}
