// Stand-in helper for the energy reader headers beside it (no energy counters on these machines):
// energy is estimated from the CPU time this process spent and the wall time gone since the previous reading.
#pragma once
#include <chrono>
#include <ctime>

class CpuEnergyCounter {
public:
    static constexpr double CORE_WATTS = 12.0;     // per second of CPU time
    static constexpr double RAM_WATTS = 1.5;       // per second of CPU time
    static constexpr double RAM_IDLE_WATTS = 0.4;  // per second of wall time
    static constexpr double GPU_IDLE_WATTS = 0.3;  // per second of wall time
    static constexpr double UNCORE_WATTS = 1.2;    // per second of wall time

    double cpuSeconds = 0;
    double wallSeconds = 0;

    CpuEnergyCounter() : lastCpu(std::clock()), lastWall(std::chrono::steady_clock::now()) {}

    // takes the CPU and wall seconds gone since the previous call
    void next() {
        std::clock_t cpu = std::clock();
        std::chrono::steady_clock::time_point wall = std::chrono::steady_clock::now();
        cpuSeconds = double(cpu - lastCpu) / CLOCKS_PER_SEC;
        wallSeconds = std::chrono::duration<double>(wall - lastWall).count();
        lastCpu = cpu;
        lastWall = wall;
    }

    double coresJoule() const { return cpuSeconds * CORE_WATTS; }
    double ramJoule() const { return cpuSeconds * RAM_WATTS + wallSeconds * RAM_IDLE_WATTS; }
    double gpuJoule() const { return wallSeconds * GPU_IDLE_WATTS; }
    double uncoreJoule() const { return wallSeconds * UNCORE_WATTS; }

private:
    std::clock_t lastCpu;
    std::chrono::steady_clock::time_point lastWall;
};
