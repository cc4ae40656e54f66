// Stand-in for the RAPL measurement header of the macOS energy reader: one reading, in joules,
// of the package, cores, GPU and RAM counters.
#pragma once

class RaplMeasurement {
public:
    RaplMeasurement(double pkgJoule, double coresJoule, double gpuJoule, double ramJoule)
        : pkgJoule(pkgJoule), coresJoule(coresJoule), gpuJoule(gpuJoule), ramJoule(ramJoule) {}

    double& getPkgJoule() { return pkgJoule; }
    double& getCoresJoule() { return coresJoule; }
    double& getGpuJoule() { return gpuJoule; }
    double& getRamJoule() { return ramJoule; }
    // the package holds cores, GPU and the rest; RAM is counted apart from it
    double getTotalJoule() { return pkgJoule + ramJoule; }
    double getOtherJoule() { return pkgJoule - coresJoule - gpuJoule; }

private:
    double pkgJoule;
    double coresJoule;
    double gpuJoule;
    double ramJoule;
};
