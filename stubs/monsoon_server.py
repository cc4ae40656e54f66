#!/usr/bin/env python3
"""Stand-in for the Monsoon power monitor and its Python server, for machines without the device.

Listens on 127.0.0.1, port from the first argument, else MONSOON_SERVER_PORT, else 4567. Each
command is one line 'FLAG:PAYLOAD': -c opens the device and -s starts sampling, each answered with
ACK (no line end; ERR when the device is not open); -a stops sampling and answers one line with the
samples taken, 'seconds,milliamps' pairs joined by ';'; -d closes the device and -q quits, with no
answer. The stand-in device reads its current from the CPU time this machine spends.
"""
import os
import socket
import sys
import threading
import time

HOST = "127.0.0.1"
SAMPLE_INTERVAL = 0.01
IDLE_MILLIAMPS = 120.0
BUSY_MILLIAMPS = 900.0


def busy_fraction(last):
    """Share of CPU time that was busy since the reading `last`; returns it and the new reading."""
    with open("/proc/stat") as stat:
        fields = [int(v) for v in stat.readline().split()[1:]]
    idle, total = fields[3] + fields[4], sum(fields[:8])
    if last is None or total == last[1]:
        return 0.0, (idle, total)
    return 1.0 - (idle - last[0]) / (total - last[1]), (idle, total)


class Device:
    def __init__(self):
        self.open = False
        self.samples = []
        self.sampling = None

    def start(self):
        self.samples = []
        self.sampling = threading.Event()
        threading.Thread(target=self._sample, args=(self.sampling,), daemon=True).start()

    def stop(self):
        if self.sampling:
            self.sampling.set()
            self.sampling = None
            time.sleep(SAMPLE_INTERVAL * 2)
        return ";".join("%.4f,%.2f" % s for s in self.samples)

    def _sample(self, stopped):
        start, last = time.monotonic(), None
        while not stopped.is_set():
            busy, last = busy_fraction(last)
            self.samples.append((time.monotonic() - start, IDLE_MILLIAMPS + busy * (BUSY_MILLIAMPS - IDLE_MILLIAMPS)))
            time.sleep(SAMPLE_INTERVAL)


def serve(conn, device):
    """Serves one client; returns True when it asked the server to quit."""
    with conn, conn.makefile("r", newline="\n") as lines:
        for line in lines:
            flag = line.rstrip("\r\n").split(":", 1)[0]
            if flag == "-c":
                device.open = True
                conn.sendall(b"ACK")
            elif flag == "-s":
                if device.open:
                    device.start()
                conn.sendall(b"ACK" if device.open else b"ERR")
            elif flag == "-a":
                conn.sendall((device.stop() + "\n").encode())
            elif flag == "-d":
                device.stop()
                device.open = False
            elif flag == "-q":
                return True
    return False


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("MONSOON_SERVER_PORT", "4567"))
    with socket.socket(socket.AF_INET, socket.SOCK_STREAM) as server:
        server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        server.bind((HOST, port))
        server.listen(1)
        print("Monsoon server listening on %s:%d" % (HOST, port), flush=True)
        device = Device()
        while not serve(server.accept()[0], device):
            pass


if __name__ == "__main__":
    main()
