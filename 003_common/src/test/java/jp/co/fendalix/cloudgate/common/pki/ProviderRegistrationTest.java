/*
 * Runs KeyUtility in a child JVM started from the same Java home and classpath. The child's
 * printed output must show the BC provider absent before first use and present after it.
 */
package jp.co.fendalix.cloudgate.common.pki;

import static org.junit.Assert.assertEquals;

import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.security.Security;

import org.junit.Test;

/**
 * BouncyCastle must be registered by the first use of KeyUtility, in a JVM where nothing else registered it.
 */
public class ProviderRegistrationTest {

    public static void main(String[] args) throws Exception {
        // String.valueOf prints null when no provider is registered yet.
        String before = String.valueOf(Security.getProvider("BC"));
        KeyUtility.getInstance().generateKeyPair();
        System.out.print(before + " -> " + Security.getProvider("BC").getName());
    }

    @Test
    public void keyUtilityWorksInAFreshJvm() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The test class itself is the child's main class. Error output is inherited so that
        // failures in the child show up.
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), getClass().getName())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Standard output is read fully before waitFor, so a full pipe cannot stall the child.
        String output = new String(ByteStreams.toByteArray(process.getInputStream()), Charsets.UTF_8);
        assertEquals(0, process.waitFor());
        assertEquals("null -> BC", output);
    }
}
