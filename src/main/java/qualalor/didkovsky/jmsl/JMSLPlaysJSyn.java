/*
 * Plays a 50-element melody through an 8-voice JSyn instrument built from the DelayPan voice class
 * and routed through a JMSL mixer. main runs the init methods in a fixed order, because each step
 * uses the one before: the mixer must exist before the instrument is added, and the instrument's
 * dimension names must exist before the shape is built. adjustValues then rewrites the "modFreq"
 * dimension as a rising ramp, and go launches the shape to repeat 1000 times.
 */
package qualalor.didkovsky.jmsl;

import qualalor.namballa.voices.DelayPan;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.JMSLMixerContainer;
import com.softsynth.jmsl.MusicDevice;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.jsyn2.JSynMusicDevice;
import com.softsynth.jmsl.jsyn2.JSynUnitVoiceInstrument;
import com.softsynth.jmsl.util.LinearInterpolator;

public class JMSLPlaysJSyn {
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
      // create a performance mixer
      mixer = new JMSLMixerContainer();
      mixer.start();
   }
   
   void initInstrument()
   {     
       // Pass name of voice class for instrument
       instrument = new JSynUnitVoiceInstrument( 8, DelayPan.class.getName() );
      // add instrument to JMSL mixer
      mixer.addInstrument( instrument );
   }

   void initMusicShape()
   {
      musicShape = new MusicShape(instrument.getDimensionNameSpace());
    // Fills 50 elements first, since adjustValues loops over size().
    musicShape.prefab( 50 );
    adjustValues();
      musicShape.setInstrument( instrument );
      musicShape.print();
      musicShape.setRepeats(1000);
   }

   private void adjustValues() {
       int dimOfModFreq = musicShape.getDimension("modFreq");
       System.out.println("dim of modFreq=" + dimOfModFreq);

       double minLim = musicShape.getLowLimit(dimOfModFreq);
       double maxLim = musicShape.getHighLimit(dimOfModFreq);

       // Maps index 0 to minLim and index size() to maxLim, so the last element (i=49) gets minLim
       // plus 49/50 of the range: with limits 0 and 100 it is 98, not 100.
       LinearInterpolator lin = 
           new LinearInterpolator(0.0, minLim, musicShape.size(), maxLim);

       for(int i=0; i < musicShape.size(); ++i){
           double value = lin.interp(i);
           musicShape.set(value, i, dimOfModFreq);
       }
       musicShape.print();
   }
   
   void go()
   {
      musicShape.launch(JMSL.now());
   }

   /* start the program */
   public static void main(String[] args)
   {
       JMSLPlaysJSyn jmslPlaysJSyn = new JMSLPlaysJSyn();
       jmslPlaysJSyn.initJMSL();
       jmslPlaysJSyn.initMusicDevices();
       jmslPlaysJSyn.initMixer();
       jmslPlaysJSyn.initInstrument();
       jmslPlaysJSyn.initMusicShape();
       jmslPlaysJSyn.go();
   }

}
