package qualalor;

import com.jsyn.unitgen.UnitVoice;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn2.JSynMusicDevice;
import com.softsynth.jmsl.jsyn2.JSynUnitVoiceInstrument;

/**
 * Plays a voice as JMSL does: an instrument of the named voice class in a mixer plays a prefabbed
 * shape once. Usage: PlayVoice voiceClassName
 */
public class PlayVoice {
   JMSLMixerContainer mixer;
   MusicShape musicShape;
   JSynUnitVoiceInstrument instrument;

   void initJMSL()
   {
      JMSL.clock.setAdvance(0.1);
   }

   void initMusicDevices()
   {
      MusicDevice jsynMusicDevice = JSynMusicDevice.instance();
      jsynMusicDevice.open();
   }

   void initMixer()
   {
      mixer = new JMSLMixerContainer();
      mixer.start();
   }

   void initInstrument(String voiceClassName)
   {
      instrument = new JSynUnitVoiceInstrument( 8, voiceClassName );
      mixer.addInstrument( instrument );
   }

   void initMusicShape()
   {
      musicShape = new MusicShape(instrument.getDimensionNameSpace());
      musicShape.prefab();
      musicShape.setInstrument( instrument );
      musicShape.print();
   }

   void go() throws InterruptedException
   {
      musicShape.launch(JMSL.now());
      musicShape.waitForDone();
      // the last note holds for up to a second, then releases
      Thread.sleep(2000);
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

   public static void main(String[] args) throws InterruptedException
   {
      if (args.length != 1 || !isVoice(args[0])) {
         System.err.println("usage: PlayVoice voiceClassName, where the class is a JSyn UnitVoice: "
               + String.join(" ", args) + " is not one");
         System.exit(1);
      }
      PlayVoice playVoice = new PlayVoice();
      playVoice.initJMSL();
      playVoice.initMusicDevices();
      playVoice.initMixer();
      playVoice.initInstrument(args[0]);
      playVoice.initMusicShape();
      playVoice.go();
   }
}
