package qualalor.didkovsky.jmsl;

import com.jsyn.unitgen.UnitVoice;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn2.JSynUnitVoiceInstrument;

/**
 * Plays a voice as JMSL does: the device and mixer of JMSLPlaysJSyn, an instrument of the named
 * voice class, and a prefabbed shape played once. Usage: PlayVoice voiceClassName
 */
public class PlayVoice extends JMSLPlaysJSyn {
   final String voiceClassName;

   PlayVoice(String voiceClassName)
   {
      this.voiceClassName = voiceClassName;
   }

   @Override
   void initInstrument()
   {
      instrument = new JSynUnitVoiceInstrument( 8, voiceClassName );
      mixer.addInstrument( instrument );
   }

   @Override
   void initMusicShape()
   {
      musicShape = new MusicShape(instrument.getDimensionNameSpace());
      musicShape.prefab();
      musicShape.setInstrument( instrument );
      musicShape.print();
   }

   void playOnce()
   {
      go();
      try {
         musicShape.waitForDone();
         // the last note holds for up to a second, then releases
         Thread.sleep(2000);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }
      mixer.stop();
      JMSL.closeMusicDevices();
   }

   /** Whether the class of that name is a voice that an instrument can make. */
   static boolean isVoice(String className)
   {
      try {
         return UnitVoice.class.isAssignableFrom(Class.forName(className));
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   public static void main(String[] args)
   {
      if (args.length != 1 || !isVoice(args[0])) {
         System.err.println("usage: PlayVoice voiceClassName, where the class is a JSyn UnitVoice: "
               + String.join(" ", args) + " is not one");
         System.exit(1);
      }
      PlayVoice playVoice = new PlayVoice(args[0]);
      playVoice.initJMSL();
      playVoice.initMusicDevices();
      playVoice.initMixer();
      playVoice.initInstrument();
      playVoice.initMusicShape();
      playVoice.playOnce();
   }
}
